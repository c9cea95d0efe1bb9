// Stand-in for LaunchWrapper's Launch, with FML's coremod loading.
package net.minecraft.launchwrapper;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import net.minecraftforge.fml.relauncher.IFMLCallHook;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin.TransformerExclusions;

public class Launch{

	public static LaunchClassLoader classLoader;
	// Jars and folders whose manifest says FMLCorePluginContainsFMLMod
	public static List<File> modLocations;

	public static void main(String[] args) throws Exception{
		classLoader = new LaunchClassLoader(Launch.class.getClassLoader());
		modLocations = new ArrayList<File>();
		Enumeration<URL> manifests = classLoader.getResources("META-INF/MANIFEST.MF");
		while(manifests.hasMoreElements()){
			URL url = manifests.nextElement();
			Attributes attributes = new Manifest(url.openStream()).getMainAttributes();
			File location = new File(new URI(url.toString().replaceFirst("^jar:", "").replaceFirst("!?/META-INF/MANIFEST.MF$", "")));
			if("true".equals(attributes.getValue("FMLCorePluginContainsFMLMod"))) modLocations.add(location);
			String pluginClass = attributes.getValue("FMLCorePlugin");
			if(pluginClass == null) continue;
			IFMLLoadingPlugin plugin = (IFMLLoadingPlugin)classLoader.loadClass(pluginClass).newInstance();
			TransformerExclusions exclusions = plugin.getClass().getAnnotation(TransformerExclusions.class);
			if(exclusions != null)
				for(String prefix : exclusions.value()) classLoader.addTransformerExclusion(prefix);
			Map<String, Object> data = new HashMap<String, Object>();
			// Fixed to the working directory in this stub; FML passes the game's home directory.
			data.put("mcLocation", new File("."));
			data.put("coremodLocation", location);
			// This stub always passes true; FML passes false in a development environment.
			data.put("runtimeDeobfuscationEnabled", true);
			plugin.injectData(data);
			if(plugin.getSetupClass() != null){
				IFMLCallHook hook = (IFMLCallHook)classLoader.loadClass(plugin.getSetupClass()).newInstance();
				data.put("classLoader", classLoader);
				data.put("deobfuscationFileName", "/deobfuscation_data-1.8.lzma");
				hook.injectData(data);
				hook.call();
			}
			for(String transformer : plugin.getASMTransformerClass()) classLoader.registerTransformer(transformer);
		}
		classLoader.loadClass("net.minecraft.server.MinecraftServer").getMethod("main", String[].class).invoke(null, (Object)args);
	}

}
