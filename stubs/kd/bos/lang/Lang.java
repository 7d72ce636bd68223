// Stand-in: platform API.
package kd.bos.lang;
public enum Lang { zh_CN, en_US }
