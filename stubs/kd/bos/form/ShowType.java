// Stand-in: platform API.
package kd.bos.form;
public enum ShowType { Modal }
