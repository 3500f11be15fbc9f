/*
 * Fluent contract for building an Intent: each setter returns the builder for chaining, and build
 * hands back the finished Intent.
 */
package com.veldatia.damon.builder;

import android.content.Intent;

import java.io.Serializable;

public interface IntentBuilder {

  IntentBuilder setIntentActivity(Class<?> mClass);

  Intent build();

  IntentBuilder putSerializableObject(String keyName, Serializable mSerializable);

  IntentBuilder putSerializableObject(Serializable mSerializable);

  IntentBuilder putString(String keyName, String value);
}
