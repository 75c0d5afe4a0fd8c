/*
 * Static list helpers built around callbacks, each of which gets the element, its index and the
 * list, or the size when joining. The comma and separator joins both delegate to the
 * StringProcessor join, which concatenates whatever the processor returns for each position. map
 * and filter return new ArrayLists. some stops at the first match, and every stops at the first
 * failure. Passing a null list throws NullPointerException at size().
 */
package com.evvolio.frame.wraps;

import java.util.ArrayList;
import java.util.List;

public class CollectionWrap {

    /**
     * 将所有数据连接为一个字符串，以逗号分隔
     */
    public static String join(List<?> list) {
        return join(list, ",");
    }

    /**
     * 将所有数据连接为一个字符串
     */
    public static <T> String join(final List<T> list, final String split) {
        return join(list, new StringProcessor<T>() {
            @Override
            public String process(T value, int index, int size) {
                // The separator is appended after every element except the last. For [1, 2, 3] and
                // ",", the calls give "1,", "2," and "3", which join to "1,2,3". Null elements
                // become "null".
                return String.valueOf(value) + (index < size - 1 ? split : "");
            }
        });
    }

    /**
     * 将所有数据连接为一个字符串
     */
    public static <T> String join(List<T> list, StringProcessor<T> joinProcessor) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0, l = list.size(); i < l; i++) {
            sb.append(joinProcessor.process(list.get(i), i, l));
        }

        // For an empty list the loop never runs, so nothing is appended.
        return sb.toString();
    }

    public static <T> void each(List<T> list, voidProcessor<T> processor) {
        for(int i = 0, l = list.size(); i < l; i++) {
            processor.process(list.get(i), i, list);
        }
    }

    /**
     * The processor must return the same type T, and each result is stored at the index of its
     * source element.
     */
    public static <T> List<T> map(List<T> list, Processor<T> processor) {
        List<T> newList = new ArrayList<>(list.size());

        for(int i = 0, l = list.size(); i < l; i++) {
            newList.add(processor.process(list.get(i), i, list));
        }

        return newList;
    }

    public static <T> List<T> filter(List<T> list, booleanProcessor<T> processor) {
        // The list is sized for the case where every element passes.
        List<T> newList = new ArrayList<>(list.size());

        for(int i = 0, l = list.size(); i < l; i++) {
            if(processor.process(list.get(i), i, list)) newList.add(list.get(i));
        }

        return newList;
    }

    public static <T> boolean some(List<T> list, booleanProcessor<T> processor) {
        for(int i = 0, l = list.size(); i < l; i++) {
            if(processor.process(list.get(i), i, list)) return true;
        }

        // An empty list gives false here but true in every.
        return false;
    }

    public static <T> boolean every(List<T> list, booleanProcessor<T> processor) {
        for(int i = 0, l = list.size(); i < l; i++) {
            if(!processor.process(list.get(i), i, list)) return false;
        }

        return true;
    }

    public interface Processor<T> {
        T process(T value, int index, List<T> list);
    }

    public interface voidProcessor<T> {
        void process(T value, int index, List<T> list);
    }

    public interface StringProcessor<T> {
        String process(T value, int index, int size);
    }

    public interface booleanProcessor<T> {
        boolean process(T value, int index, List<T> list);
    }
}
