// Stand-in for DataFixerUpper's DelegatingOps (ops that forward to another format's ops).
package com.mojang.serialization;
import com.mojang.datafixers.util.*;
import java.util.*;
import java.util.stream.*;
public abstract class DelegatingOps<T> implements DynamicOps<T> {
	protected final DynamicOps<T> delegate;
	protected DelegatingOps(DynamicOps<T> delegate) { this.delegate = delegate; }
	public T empty() { return delegate.empty(); }
	public T createNumeric(Number number) { return delegate.createNumeric(number); }
	public T createBoolean(boolean value) { return delegate.createBoolean(value); }
	public T createString(String value) { return delegate.createString(value); }
	public T createList(Stream<T> input) { return delegate.createList(input); }
	public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }
	public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }
	public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }
	public DataResult<Stream<T>> getStream(T input) { return delegate.getStream(input); }
	public DataResult<Stream<Pair<T, T>>> getMapValues(T input) { return delegate.getMapValues(input); }
	public DataResult<T> mergeToMap(T map, Map<T, T> values) { return delegate.mergeToMap(map, values); }
}
