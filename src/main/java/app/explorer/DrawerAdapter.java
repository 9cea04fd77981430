/*
 * Fills a drawer list from three parallel arrays, with row i showing titles[i], subtitles[i] and
 * icons[i]. The row count comes from titles alone, so subtitles and icons need at least as many
 * entries.
 */
package app.explorer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.Ecapps.obviVex.R;

public class DrawerAdapter extends BaseAdapter {
    public Context context;
    public String[] titles;
    public String[] subtitles;
    public int[] icons;

    public DrawerAdapter(Context context, String[] titles, String[] subtitles, int icons[]) {
        this.context = context;
        this.titles = titles;
        this.subtitles = subtitles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids stay stable only while the arrays keep
        // their order.
        return position;
    }

    @SuppressLint("PrivateResource")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call; the recycled view passed in is not reused.
        View row = inflater.inflate(R.layout.drawer_list_item, parent, false);
        TextView tvTitle = (TextView) row.findViewById(com.bytedance.R.id.title);
        TextView tvSubTitle = (TextView) row.findViewById(R.id.subtitle);
        ImageView imgIcon = (ImageView) row.findViewById(com.bytedance.R.id.icon);

        tvTitle.setText(titles[position]);
        // A subtitle of "0" is shown as empty text: "0" gives "", while "12" stays "12".
        tvSubTitle.setText(subtitles[position].equalsIgnoreCase("0") ? "" : subtitles[position]);
        imgIcon.setImageResource(icons[position]);

        return row;
    }
}
