package com.veldatia.damon.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.veldatia.damon.annotation.FindViewById;

import java.lang.reflect.Field;

/**
 * Base popup window. Subclasses call autoInjectAllField with their inflated content view to fill
 * their FindViewById fields.
 */
public class UIPopupWindow extends PopupWindow {

    public UIPopupWindow(Activity context) {
        super(context);
    }

    /**
     * Same rules as UIBaseActivity.autoInjectAllField, but views are looked up in the given view.
     */
    public void autoInjectAllField(View view) {
        try {
            Field[] fields = this.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(FindViewById.class)) {
                    int id = field.getAnnotation(FindViewById.class).value();
                    if (id > 0) {
                        field.setAccessible(true);
                        if (view.findViewById(id) != null)
                            field.set(this, view.findViewById(id));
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
