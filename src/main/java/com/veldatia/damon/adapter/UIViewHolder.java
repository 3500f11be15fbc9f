package com.veldatia.damon.adapter;

import android.view.View;

import com.veldatia.damon.annotation.FindViewById;

import java.lang.reflect.Field;

/**
 * Row holder base. The constructor fills the subclass's FindViewById fields from the row view,
 * with the same rules as UIBaseActivity.autoInjectAllField.
 */
public class UIViewHolder {

    public UIViewHolder(View contentView) {
        try {
            Field[] fields = this.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(FindViewById.class)) {
                    int id = field.getAnnotation(FindViewById.class).value();
                    if (id > 0) {
                        field.setAccessible(true);
                        if (contentView.findViewById(id) != null)
                            field.set(this, contentView.findViewById(id));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
