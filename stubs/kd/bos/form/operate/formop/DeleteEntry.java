// Stand-in: platform API.
package kd.bos.form.operate.formop;
public class DeleteEntry { }
