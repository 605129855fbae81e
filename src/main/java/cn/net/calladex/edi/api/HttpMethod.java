/*
 * Names the four HTTP verbs a request can use.
 */
package cn.net.calladex.edi.api;

public enum HttpMethod
{
  GET, 
  POST, 
  PUT, 
  DELETE;

  private HttpMethod() {
  }
}
