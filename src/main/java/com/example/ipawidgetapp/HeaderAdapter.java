/*
 * Binds each Headers item to a CheckBox row in a list, reusing recycled rows, and writes a box's
 * ticked state back into its item on click, so the list handed to the constructor ends up holding
 * the user's choices.
 */
package com.example.ipawidgetapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

public class HeaderAdapter extends ArrayAdapter<Headers> {
    /**
     * Layout inflated for each new row; it must contain a CheckBox with id checkBox1.
     */
    private int resource;

    public HeaderAdapter(Context context, int resource, ArrayList<Headers> headerList) {
        super(context, resource, headerList);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; attachToRoot is false because the list
        // adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
        Headers header = getItem(position);

        // The tag ties the box to the item shown now, so after a row is recycled a click updates
        // that item and not the one first bound.
        checkBox.setTag(header);
        checkBox.setText(header.getName());
        checkBox.setChecked(header.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox box = (CheckBox) v;
                ((Headers) box.getTag()).setSelected(box.isChecked());
            }
        });
        return convertView;
    }
}
