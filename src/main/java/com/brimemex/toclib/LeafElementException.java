/*
 * Unchecked exception raised when a node without children is asked for its children. The text is
 * kept in its own field, so only toString shows it and getMessage stays null.
 */
package com.brimemex.toclib;

public class LeafElementException extends RuntimeException{
     private static final long serialVersionUID = 1L;
     private final String Message; 
     public LeafElementException(){
          Message = "Selected Node is Leaf Node";
     }
     public LeafElementException(String message){
          this.Message = message;
     }
     @Override
    public String toString(){
          return "LeafElementException : '"+ Message+"'";  
     }
}
