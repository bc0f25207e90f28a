/*
 * Declares the one method through which ActivityC injects a MainActivity.
 */
package com.pelritia.attendance;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
