/*
 * Builds one Intent in place: every call adds to the same Intent instance, and build returns that
 * instance, not a copy, so calls made after build still change it.
 */
package com.veldatia.damon.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class NSIntentBuilder implements IntentBuilder {

  private Context context;
  private Intent intent;

  public NSIntentBuilder(Context context) {
    this.context = context;
    intent = new Intent();
  }

  @Override
  public IntentBuilder setIntentActivity(Class<?> mClass) {
    // The stored Context supplies the package for the explicit component.
    this.intent.setClass(context, mClass);
    return this;
  }

  @Override
  public Intent build() {
    return intent;
  }

  @Override
  public IntentBuilder putSerializableObject(String keyName, Serializable mSerializable) {
    Bundle bundle = new Bundle();
    // 这里面的name 要记住，对方再取的时候要用到。
    bundle.putSerializable(keyName, mSerializable);
    intent.putExtras(bundle);
    return this;
  }

  @Override
  public IntentBuilder putSerializableObject(Serializable mSerializable) {
    // The key is the object's simple class name, so an instance of Foo is stored under "Foo" and
    // must be read back with that name; a second object of the same class replaces the first, and
    // a null argument throws NullPointerException at getClass.
    Bundle bundle = new Bundle();
    // 这里面的name 要记住，对方再取的时候要用到。
    bundle.putSerializable(mSerializable.getClass().getSimpleName(), mSerializable);
    intent.putExtras(bundle);
    return this;
  }

  @Override
  public IntentBuilder putString(String keyName, String value) {
    intent.putExtra(keyName, value);
    return this;
  }
}
