package com.veldatia.damon.dialog;

import android.app.Dialog;
import android.content.Context;

import com.veldatia.damon.annotation.FindViewById;

import java.lang.reflect.Field;

/**
 * Base dialog. Subclasses call autoInjectAllField after setContentView to fill their
 * FindViewById fields from the dialog's views.
 */
public class UIDialog extends Dialog {

    public UIDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Same rules as UIBaseActivity.autoInjectAllField: only fields declared in the runtime class,
     * ids of zero or less skipped, and a field keeps its value when the view is not found.
     */
    public void autoInjectAllField() {
        try {
            Field[] fields = this.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(FindViewById.class)) {
                    int id = field.getAnnotation(FindViewById.class).value();
                    if (id > 0) {
                        field.setAccessible(true);
                        if (this.findViewById(id) != null)
                            field.set(this, this.findViewById(id));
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
