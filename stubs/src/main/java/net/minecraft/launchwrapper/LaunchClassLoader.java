// Stand-in for LaunchWrapper's LaunchClassLoader.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchClassLoader extends ClassLoader{

	private static final String[] parentPackages = {"java.", "javax.", "sun.", "jdk.", "net.minecraft.launchwrapper.", "net.minecraftforge.fml.relauncher."};

	private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();
	private final List<String> transformerExceptions = new ArrayList<String>(Arrays.asList("org.objectweb.asm."));

	public LaunchClassLoader(ClassLoader parent){
		super(parent);
	}

	/**
	 * Throws on failure here; LaunchWrapper's logs the error and carries on.
	 */
	public void registerTransformer(String className) throws ReflectiveOperationException{
		transformers.add((IClassTransformer)loadClass(className).newInstance());
	}

	public void addTransformerExclusion(String prefix){
		transformerExceptions.add(prefix);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException{
		for(String prefix : parentPackages)
			if(name.startsWith(prefix)) return super.loadClass(name, resolve);
		Class<?> loaded = findLoadedClass(name);
		return loaded != null ? loaded : findClass(name);
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException{
		InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class");
		if(in == null) throw new ClassNotFoundException(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try{
			for(int read; (read = in.read()) >= 0;) out.write(read);
		}catch(IOException e){
			throw new ClassNotFoundException(name, e);
		}
		byte[] bytes = out.toByteArray();
		boolean excluded = false;
		for(String prefix : transformerExceptions) excluded |= name.startsWith(prefix);
		if(!excluded)
			for(IClassTransformer transformer : transformers) bytes = transformer.transform(name, name, bytes);
		return defineClass(name, bytes, 0, bytes.length);
	}

}
