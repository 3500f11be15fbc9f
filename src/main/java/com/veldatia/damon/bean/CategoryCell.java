/*
 * Mutable holder pairing an int floor level with an untyped data object; neither field is checked.
 */
package com.veldatia.damon.bean;

public class CategoryCell {

  private int floor;
  private Object data;

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public int getFloor() {
    return floor;
  }

  public void setFloor(int floor) {
    this.floor = floor;
  }
}
