// Stand-in: platform API.
package kd.bos.entity.operate;
public class Save { }
