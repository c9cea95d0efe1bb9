/*
 * Loading plugin read by FML before the game starts: it names the one bytecode transformer to
 * apply, a setup class to run early, and keeps the game directory the loader injects.
 * TransformerExclusions keeps classes under code.elix_x.coremods out of transformation, so the
 * hook classes called from patched code load unmodified; no mod container or access transformer is
 * supplied.
 */
package code.elix_x.coremods.avoidexplodingcreepers;

import code.elix_x.coremods.avoidexplodingcreepers.core.AvoidExplodingCreepersTransformer;
import code.elix_x.coremods.avoidexplodingcreepers.core.AvoidExplodingCreepersTranslator;

import java.io.File;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin.MCVersion;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin.Name;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin.TransformerExclusions;

@Name("avoidExplodingCreepers")
@TransformerExclusions(value = {"code.elix_x.coremods"})
@MCVersion("1.8")
public final class AvoidExplodingCreepersCore implements IFMLLoadingPlugin{

	public static final String Transformer = AvoidExplodingCreepersTransformer.class.getName();
	// Returned as is from getASMTransformerClass, so this array holds every transformer the loader
	// will register.
	public static final String[] transformers = new String[]{Transformer};

	// Filled only by injectData, so it stays null until the loader calls that method.
	public static File mcDir;

	@Override
	public String[] getASMTransformerClass(){
		return transformers;
	}

	@Override
	public String getModContainerClass(){
		return null;
	}

	@Override
	public String getSetupClass(){
		return AvoidExplodingCreepersTranslator.class.getName();
	}

	@Override
	public void injectData(Map<String, Object> data){
		// The value is cast without a check, so a non-File entry under this key would throw
		// ClassCastException here.
		mcDir = (File)data.get("mcLocation");
	}

	@Override
	public String getAccessTransformerClass(){
		return null;
	}

}
