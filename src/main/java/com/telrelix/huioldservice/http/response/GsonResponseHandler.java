/*
 * Base for handlers whose response is mapped to type T. The constructor reads T from the
 * subclass's declared superclass, and getType passes it to the parser.
 */
package com.telrelix.huioldservice.http.response;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GsonResponseHandler<T> implements IResponseHandler {
	Type mType;

	public GsonResponseHandler() {
		Type superclass = this.getClass().getGenericSuperclass();
		// This is reached when the subclass names no type argument. An anonymous new
		// GsonResponseHandler<User>(){} does name one.
		if (superclass instanceof Class<?>) { // subclass declared without a type argument
			throw new RuntimeException("Missing type parameter.");
		}
		mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
	}
	public final Type getType(){return mType;}

	public abstract void onSuccess(int statusCode, T entity);

	@Override
	public void onProgress(long currentBytes, long totalBytes) {}
}
