// Stand-in for FML's EventBus.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus{

	private final List<Object> listeners = new ArrayList<Object>();

	public void register(Object target){
		listeners.add(target);
	}

	/**
	 * Void; FML's returns whether the event got canceled.
	 */
	public void post(Object event) throws ReflectiveOperationException{
		for(Object listener : listeners) dispatch(listener, SubscribeEvent.class, event);
	}

	/** Calls each public method of target marked with the annotation whose parameter takes the event. */
	public static void dispatch(Object target, Class<? extends Annotation> marker, Object event) throws ReflectiveOperationException{
		for(Method method : target.getClass().getMethods())
			if(method.isAnnotationPresent(marker) && method.getParameterTypes()[0].isInstance(event)) method.invoke(target, event);
	}

}
