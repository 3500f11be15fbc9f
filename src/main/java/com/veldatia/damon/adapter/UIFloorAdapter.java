/*
 * Lets the user drill through a three-level catalogue in one list. A stack holds the list shown at
 * each level, starting with the first-level floors from ProductCategoryManager. next(position)
 * pushes the children of the tapped entry and previous() pops back. Below the first level, row 0
 * is a back row, so the list index is the position minus one. getItem returns the product at the
 * third level and null elsewhere.
 */
package com.veldatia.damon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.damon.R;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.config.ProductCategoryManager;
import com.veldatia.damon.response.CatalogListResult.Floor1;
import com.veldatia.damon.response.CatalogListResult.Floor1.Floor2;
import com.veldatia.damon.response.CatalogListResult.Floor1.Floor2.Floor3;

import java.util.List;
import java.util.Stack;

public class UIFloorAdapter extends BaseAdapter {


    /**
     * Stack depth is the current level, 1 to 3, and each element is a List of Floor1, Floor2 or
     * Floor3.
     */
    private Stack<Object> stackData = new Stack<>();
    private Context context;

    public UIFloorAdapter(Context context) {
        this.context = context;
        stackData.push(ProductCategoryManager.getInstance().getFloor1(context));
    }


    @Override
    public int getCount() {
        int count;
        // Happens if previous() pops the root list at the first level.
        if(stackData.isEmpty()){
            count = 0;
        }else{
            List list = (List) stackData.peek();
            count = list.size();
            // below the first floor, position 0 is the "back" entry
            if(getCurrentFloor()>1){
                // For example, a second-level list of 4 categories gives 5 rows: the back row plus
                // 4.
                count += 1;
            }
        }
        return count;
    }

    public int getCurrentFloor(){
        return stackData.size();
    }

    @Override
    public Object getItem(int position) {
        Floor3 floor = null;
        if(getCurrentFloor() == 3){
            List<Floor3> list = (List) stackData.peek();
            // Expects position 1 or more, since row 0 is the back row.
            floor = list.get(position -1);
        }
        return floor;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_category,null);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The back row shows a fixed label and no list entry.
        if(getCurrentFloor()>1 && position==0){
            viewHolder.tv_content.setText("返回");
        }else {

            switch (stackData.size()){
                case 1:{
                    List<Floor1> list = (List) stackData.peek();
                    Floor1 floor = list.get(position);

                    viewHolder.tv_content.setText(floor.getName());
                }
                break;
                case 2:{
                    List<Floor2> list = (List) stackData.peek();
                    // For example, row 3 at the second level shows list.get(2).
                    Floor2 floor = list.get(position -1);

                    viewHolder.tv_content.setText(floor.getName());
                }
                break;
                case 3:{
                    List<Floor3> list = (List) stackData.peek();
                    Floor3 floor = list.get(position -1);

                    viewHolder.tv_content.setText(floor.getProductName());
                }
                break;
                default:
                    break;
            }
        }
        return convertView;
    }


    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.tv_content) TextView tv_content;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }

    /**
     * Drops the current level's list, so the parent list is shown again.
     */
    public void previous(){
        stackData.pop();
        notifyDataSetChanged();
    }

    /**
     * At level 1 the position is the list index, and at level 2 it is shifted past the back row.
     * At level 3 nothing happens, because products have no children. Row 0 below level 1 must go
     * to previous() instead, since level 2 would index -1 here.
     */
    public void next(int position){
        int floor = stackData.size();
        if (floor < 3) {
            List list = (List) stackData.peek();
            switch (floor){
                case 1:{
                    Floor1 catalogFloor1 = (Floor1) list.get(position);
                    stackData.push(catalogFloor1.getCataList());
                    notifyDataSetChanged();
                }
                break;
                case 2:{
                    Floor2 catalogFloor2 = (Floor2) list.get(position-1);
                    stackData.push(catalogFloor2.getProductList());
                    notifyDataSetChanged();
                }
                break;
                default:
                    break;
            }
        }
    }
}
