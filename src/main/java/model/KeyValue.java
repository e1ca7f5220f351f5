/*
 * Immutable, serializable pair of a string key and a string value, either of which may be null.
 */
package model;

import java.io.Serializable;

final public class KeyValue implements Serializable {
  private final String key ;
  private final String value ;
    
  public KeyValue(String key,String value){
    this.key = key ;
    this.value = value ;
  }

  final public String getValue(){
    return value ;
  }

  final public String getKey(){
    return key ;
  }
}
