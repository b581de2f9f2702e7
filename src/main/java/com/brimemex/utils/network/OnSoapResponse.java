/*
 * Callback that turns a completed kSOAP serialization envelope into a result of type T.
 */
package com.brimemex.utils.network;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public interface OnSoapResponse<T> {

	public T OnResponseComplete(SoapSerializationEnvelope envelope);
  }
