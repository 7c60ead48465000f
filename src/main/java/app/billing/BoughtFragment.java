/*
 * Shows how long the pro purchase lasts. onViewCreated reads the JSON stored under the "expire"
 * key in SettingsStore.prefs and parses it into ExpiryData with Gson. It then writes a localized
 * label, followed by either a date or a status string, into the duration TextView. A missing entry
 * becomes a placeholder record, and the record's type decides whether a real date is shown.
 */
package app.billing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysalin.wonderfultouch.R;

import java.util.Objects;

import app.prefs.SettingsStore;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import app.strings.StringDecoder;

public final class BoughtFragment extends Fragment {
    public BoughtFragment() {
        super(R.layout.layout_pro_bought);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Objects.requireNonNull(SettingsStore.Companion);
        String stored = SettingsStore.prefs.getString("expire", "");
        ExpiryData expiry;
        // An empty string is the getString default, so a device with no stored entry gets an
        // ExpiryData built from "-1", an empty string and true, and Gson is not called.
        if (Intrinsics.areEqual(stored, "")) {
            expiry = new ExpiryData("-1", "", true);
        } else {
            expiry = new Gson().fromJson(stored, ExpiryData.class);
        }
        String date;
        // Only the two type strings compared here lead to a date. A third type selects the
        // permanent-purchase text, and every other type gets the not-activated text.
        if (!Intrinsics.areEqual(expiry.type, StringDecoder.decodeString(-231673929940382L))
                && !Intrinsics.areEqual(expiry.type, StringDecoder.decodeString(-231699699744158L))) {
            int resId = Intrinsics.areEqual(expiry.type, StringDecoder.decodeString(-231781304122782L))
                    ? R.string.expire_to_permanent : R.string.expire_not_activate;
            date = requireContext().getResources().getString(resId);
        } else {
            // Keeps only the first ten characters of the stored date string. A shorter string
            // makes substring throw StringIndexOutOfBoundsException.
            date = expiry.date.substring(0, 10);
            StringDecoder.decodeString(-231691109809566L);
        }

        String text = requireContext().getResources().getString(R.string.expire_datetime) + " " + date;
        ((TextView)view.findViewById(R.id.duration)).setText(text);
    }
}
