/*
 * Shows an array of strings as a list, with one product_category_item row per string. The array is
 * kept in the adapter's own field rather than in ArrayAdapter's storage, so getCount and getView
 * read it directly. setSubList swaps in a new array and asks the list to redraw. Rows are recycled
 * through a ViewHolder kept in each view's tag.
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

public class DepartmentAdapter extends ArrayAdapter<String> {

    private String[] languages;
    private LayoutInflater mInflater;

    public DepartmentAdapter(Context context, String[] languages) {
        // Resource 0 is not used for inflation, because getView is overridden and inflates its own
        // layout.
        super(context, 0);
        this.languages = languages;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    //设置二级分类列表
    public void setSubList(String[] languages){
        this.languages = languages;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null or empty array reports zero rows, so getView is not asked for any position in it.
        if(EmptyUtil.isEmpty(languages)){
            return 0;
        }
        return languages.length;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String language= languages[position];
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_category_item, null);
            holder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled row reuses its TextView instead of looking
            // it up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.categoryText.setText(language);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.category_text)
        TextView categoryText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
