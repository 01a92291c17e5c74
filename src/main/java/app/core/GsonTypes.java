package app.core;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Gson's {@link $Gson$Types} under the name the code uses.
 */
public final class GsonTypes {
	private GsonTypes() {
	}

	public static Type canonicalize(Type type) {
		return $Gson$Types.canonicalize(type);
	}

	public static Class<?> getRawType(Type type) {
		return $Gson$Types.getRawType(type);
	}

	public static boolean equal(Type a, Type b) {
		return $Gson$Types.equals(a, b);
	}

	public static String typeToString(Type type) {
		return $Gson$Types.typeToString(type);
	}

	public static Type resolve(Type context, Class<?> contextRawType, Type toResolve) {
		return $Gson$Types.resolve(context, contextRawType, toResolve);
	}

	/** The key and value types of a Map type (Gson's getMapKeyAndValueTypes). */
	public static Type[] getSupertype(Type context, Class<?> contextRawType) {
		return $Gson$Types.getMapKeyAndValueTypes(context, contextRawType);
	}

	/** The element type of a Collection type (Gson's getCollectionElementType). */
	public static Type resolveElementType(Type context, Class<?> contextRawType) {
		return $Gson$Types.getCollectionElementType(context, contextRawType);
	}
}
