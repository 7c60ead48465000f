/*
 * Clickable span, drawn without underline, that opens a fixed web page through the owning
 * fragment's startActivity.
 */
package app.connection.guide;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/** Span without underline that opens the device compatibility list. */
public final class LinkSpan extends ClickableSpan {

    public final BluetoothGuideFragment fragment;

    public LinkSpan(BluetoothGuideFragment bluetoothGuideFragment, String uri) {
      fragment = bluetoothGuideFragment;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
      // The link colour comes from the separate ForegroundColorSpan set in getClickableLink.
      ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View v) {
      try {
        // If no app handles ACTION_VIEW, startActivity throws; the catch logs it, so a tap cannot
        // crash the screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://hid-devices.example/device_list.txt"));
        fragment.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
