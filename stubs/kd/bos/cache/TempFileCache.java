// Stand-in: platform temp-file cache.
package kd.bos.cache;
import java.io.*;
import java.nio.file.*;
public class TempFileCache {
	public static String saveAsUrl(String name, byte[] content) {
		// This stub writes to the JVM temp directory and returns a local file URI rather than a
		// platform download URL.
		try { return Files.write(Paths.get(System.getProperty("java.io.tmpdir"), name), content).toUri().toString(); }
		catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
