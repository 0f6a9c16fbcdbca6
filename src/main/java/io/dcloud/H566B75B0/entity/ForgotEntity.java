/*
 * Holds an info string, an integer status and an error string, all read through getters.
 */
package io.dcloud.H566B75B0.entity;

public class ForgotEntity {
  private String info;
  private int status;

  public String getInfo() {
    return info;
  }

  public int getStatus() {
    return status;
  }

  public String getError() {
    return error;
  }

  private String error;
}
