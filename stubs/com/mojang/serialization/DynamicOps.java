// Stand-in for DataFixerUpper's serialization library, written for this project.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** Builds and reads one data format (JSON, NBT...). Map keys are strings in every format. */
public interface DynamicOps<T> {
    T empty();

    T createInt(int value);

    T createFloat(float value);

    T createDouble(double value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(List<T> values);

    T createMap(Map<String, T> values);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);

    /** The same data built in another format. */
    <U> U convertTo(DynamicOps<U> outOps, T input);
}
