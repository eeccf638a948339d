/*
 * Fills Android's built-in two-line list row from OptionItem objects, putting each item's title in
 * text1 and its value in text2.
 */
package app.options;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.listitems.OptionItem;

/**
 * The rows of the piano settings list: each shows an option's title and its current value.
 */
public final class OptionsAdapter extends ArrayAdapter<OptionItem> {

    public OptionsAdapter(Context context, OptionItem[] items) {
        // Passing text1 as the field id makes the base getView first write the item's toString
        // there; getView below then overwrites it with the title.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        OptionItem item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.value);
        return view;
    }
}
