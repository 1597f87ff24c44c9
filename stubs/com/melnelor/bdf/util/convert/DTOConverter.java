/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) DTO conversion: hands each entity
 * to the converter class's static one-argument toDTO that takes it.
 */
package com.melnelor.bdf.util.convert;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DTOConverter {

	@SuppressWarnings("unchecked")
	public static <T, S> List<T> toDTO(List<S> entities, Class<?> converterClass) {
		List<T> result = new ArrayList<T>();
		for (S entity : entities) {
			try {
				result.add((T) findToDTO(converterClass, entity.getClass()).invoke(null, entity));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return result;
	}

	private static Method findToDTO(Class<?> converterClass, Class<?> entityClass) throws NoSuchMethodException {
		for (Method m : converterClass.getMethods()) {
			if (m.getName().equals("toDTO") && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1
					&& m.getParameterTypes()[0].isAssignableFrom(entityClass))
				return m;
		}
		throw new NoSuchMethodException(converterClass.getName() + ".toDTO(" + entityClass.getName() + ")");
	}
}
