/*
 * Lists an array of category strings, one row each, and reports a tapped row's string to the
 * SelectListener given at construction. Rows are recycled with a ViewHolder kept as the row's tag.
 * ArrayAdapter's own storage is left empty, so getCount and getView read the array.
 */
package com.syvimex.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvimex.patient.R;
import com.syvimex.patient.utils.EmptyUtil;

public class ProductCategoryAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    private String[] languages;
    private SelectListener selectListener;

    /**
     * The listener is stored unchecked; a null listener makes a row tap throw.
     */
    public ProductCategoryAdapter(Context context, String[] languages, SelectListener selectListener) {
        super(context, 0);
        this.languages = languages;
        this.selectListener = selectListener;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // EmptyUtil.isEmpty guards the length read; when it reports the array empty, no rows are
        // shown.
        return EmptyUtil.isEmpty(languages) ? 0 : languages.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String item = languages[position];
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_category_item, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        viewholder.categoryText.setText(item);
        // The listener is replaced on each bind, so a recycled row reports its current string, not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectListener.setlectCategory(item);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.category_text)
        TextView categoryText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the string of the row the user tapped.
     */
    public interface SelectListener {
        void setlectCategory(String category);
    }
}
