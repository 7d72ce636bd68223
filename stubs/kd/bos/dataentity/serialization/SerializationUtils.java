// Stand-in: platform API: JSON through Jackson (reading fields) and Java serialization in base64.
package kd.bos.dataentity.serialization;
import java.io.*;
import java.net.URL;
import java.util.Base64;
import com.fasterxml.jackson.annotation.*;
import com.fasterxml.jackson.databind.*;
public class SerializationUtils {
	private static final ObjectMapper JSON = new ObjectMapper().setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
			.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY).disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
			.enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS, DeserializationFeature.USE_LONG_FOR_INTS);
	public static <T> T fromJsonString(String json, Class<T> type) { return read(json, type); }
	public static <T> T read(Object source, Class<T> type) {
		try { return source instanceof File ? JSON.readValue((File) source, type) : source instanceof URL ? JSON.readValue((URL) source, type) : JSON.readValue((String) source, type); }
		catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public static String toJsonString(Object value) {
		try { return JSON.writeValueAsString(value); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public static String serializeToBase64(Object value) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(value); } catch (IOException e) { throw new UncheckedIOException(e); }
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}
	public static <T> T deSerializeFromBase64(String text) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) { return (T) in.readObject(); }
		catch (IOException | ClassNotFoundException e) { throw new IllegalStateException(e); }
	}
}
