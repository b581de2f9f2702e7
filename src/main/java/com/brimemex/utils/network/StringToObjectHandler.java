/*
 * Package-private callback that converts a raw string into an object of any type.
 */
package com.brimemex.utils.network;

interface StringToObjectHandler {

	Object convertIntoObject(String stringToConvert);

}
