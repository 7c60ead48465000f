/*
 * Lists the pro_features string array as plain text rows in a RecyclerView. Each row is a TextView
 * built in code, as wide as the parent and as tall as its text, and binding just sets the string
 * at that position.
 */
package app.billing;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalin.wonderfultouch.R;

public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureHolder> {
    public String[] features = new String[0];

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The array is loaded only on attach, so before that the item count is zero. Each attach
        // reloads it and overwrites whatever was put in the public field.
        features = recyclerView.getResources().getStringArray(R.array.pro_features);
        notifyDataSetChanged();
    }

    @Override
    public FeatureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FeatureHolder(textView);
    }

    @Override
    public void onBindViewHolder(FeatureHolder holder, int position) {
        ((TextView) holder.itemView).setText(features[position]);
    }

    @Override
    public int getItemCount() {
        return features.length;
    }

    public static final class FeatureHolder extends RecyclerView.ViewHolder {
        public FeatureHolder(TextView itemView) {
            super(itemView);
        }
    }
}
