/*
 * Turns Java classes into JavaScript constructor stubs as the Maven goal "classes". execute
 * gathers classes from the configured packages, found with Reflections on the project class
 * loader, and from the explicitly named classes. It converts each class into a constructor plus a
 * prototype of null-valued fields and writes the joined script to outputFile. Each package adds
 * its own namespace header, so the header repeats once per package; named classes get a single
 * header only when no package is configured.
 */
package generator;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;
import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;

/**
 * Compile-scope dependency resolution makes the project's compile classpath resolved before
 * execute runs, so project classes and their dependencies can be loaded.
 */
@Mojo(name="classes", requiresDependencyResolution = ResolutionScope.COMPILE)
public class ClassesStructureGenerator extends AbstractMojo {
    @Parameter(property="classes.outputClassFile",defaultValue="src/main/resources/static/js/structures/Classes.js")
    String outputFile;

    @Parameter(property="classes.jsNameSpace",defaultValue = "GameMechanic")
    String jsNameSpace;
    /**
     * Having no property, the package list can be set only in the plugin configuration, not from
     * the command line.
     */
    @Parameter
    String[] packagesName;
    @Parameter(property="classes.classesNames")
    String[] classesName;

    @Parameter( defaultValue = "${project}", readonly = true, required = true )
    MavenProject project;

    // Maps each declared field name to the simple name of its type, in declaration order
    private Map<String,String> getPropertiesFromClass(Class<? extends Object> clazz){
        try{
            Map<String,String> result =new LinkedHashMap<>();
            // Only fields declared on the class itself are listed, static ones included; inherited
            // fields do not appear in the prototype.
            Arrays.stream(clazz.getDeclaredFields()).forEach(field ->
            {
                result.put(field.getName(), field.getType().getSimpleName());

            });
            return result;
        }
        catch(Exception ex){
            Logger.getLogger(ClassesStructureGenerator.class.getName());
            throw ex;
        }
    }
    // Emits a JS constructor whose prototype lists the class fields initialised to null
    private String getJavascriptFromClass(Class<? extends Object> clazz){
        // A one-element array lets the lambda below append to the text, since a local String
        // captured by a lambda must be effectively final.
        String[] result={System.lineSeparator()+ jsNameSpace + "." + clazz.getSimpleName() + "=function() {};"+System.lineSeparator()+ jsNameSpace + "." + clazz.getSimpleName() + ".prototype={"+System.lineSeparator()};
        getPropertiesFromClass(clazz).forEach((name,typeName)->{
            // For a class Player with fields name of type String and hp of type int under
            // GameMechanic, the output is GameMechanic.Player=function() {}; then
            // GameMechanic.Player.prototype={ then name:null,//ExpectedType=String and
            // hp:null,//ExpectedType=int on separate lines, then };.
            result[0]+=System.lineSeparator()+  name + ":null,"+"//ExpectedType=" + typeName;
        });
        result[0]+= System.lineSeparator()+"};";
        return result[0];
    }
    private String getJavascriptFromClass(String className){
        try {
            // Loading with initialisation set to true runs the class's static initialisers; an
            // unknown name or a loader failure yields an empty string, so that class is left out
            // of the output.
            return getJavascriptFromClass(Class.forName(className,true, ClassLoaderUtils.getClassLoader(project)));
        } catch (ClassNotFoundException | MojoExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    private Set<Class<? extends Object>> getClassedFromPackages(String packageName){
        Reflections reflections=null;
        try {
            // Passing false keeps types whose only supertype is Object, which
            // getSubTypesOf(Object.class) depends on to return the plain classes of the package.
            reflections = new Reflections(packageName,ClassLoaderUtils.getClassLoader(project),new SubTypesScanner(false));
        } catch (MojoExecutionException e) {
            e.printStackTrace();
            throw new IllegalStateException(e.getMessage(), e);
        }
        // If the class loader cannot be obtained, the goal stops with its cause, not with a
        // NullPointerException instead of returning an empty set.
        return reflections.getSubTypesOf((Object.class));
    }
    private String getJavascriptFromPackage(String packageName){
        String scriptString=getHeader();
        for(Class<?> clazz:getClassedFromPackages(packageName)){
            scriptString+=getJavascriptFromClass(clazz);
        }
        return scriptString;
    }
    private String getHeader(){
        return "var " + jsNameSpace + "=" + jsNameSpace + "||{};"+System.lineSeparator();
    }

    @Override
    public void execute() throws MojoExecutionException {
        String[] result={""};
        if(packagesName==null)
            packagesName=new String[]{} ;
        if(classesName==null)
            classesName=new String[]{} ;
        // Named classes alone still need the namespace header that each package writes
        if(packagesName.length==0 && classesName.length>0)
            result[0]=getHeader();
        Arrays.stream(packagesName).forEach(packageName -> result[0]+=getJavascriptFromPackage(packageName));
        Arrays.stream(classesName).forEach(className->result[0]+=getJavascriptFromClass(className));
        // When both lists are empty, the empty string is still handed to the writer.
        FileUtils.writeToJsFile(outputFile,result[0]);
    }
}
