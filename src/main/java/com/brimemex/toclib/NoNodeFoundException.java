/*
 * Checked exception for a dotted path or 1-based child number that does not resolve. The
 * no-argument form passes a default text to the string constructor.
 */
package com.brimemex.toclib;

public class NoNodeFoundException extends Exception{
     private static final long serialVersionUID = 1L;
     private final String Message; 
     public NoNodeFoundException(){
          this("Node Does Not Exist");
     }
     public NoNodeFoundException(String message){
          this.Message = message;
     }
     public String toString(){
          return "NoNodeFoundException : '"+ Message+"'";  
     }
}
