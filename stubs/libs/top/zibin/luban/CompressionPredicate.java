// Stand-in for the compression library's CompressionPredicate: says whether a path is compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
