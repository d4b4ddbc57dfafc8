/*
 * Generates JavaScript enum lookup objects as the Maven goal "enums". execute collects Enum
 * subtypes from each configured package via Reflections on the project class loader, plus the
 * explicitly named enums, renders each as an object literal under jsNameSpace and writes the
 * script to outputFile. getValuesFromClass reads the constants reflectively through the static
 * values() method, and getJavascriptEnumFromClass builds one literal per type. A type that fails
 * to load or read is printed and contributes an empty string or is skipped, so the other enums are
 * still written.
 */
package generator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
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

@Mojo( name = "enums", requiresDependencyResolution = ResolutionScope.COMPILE)
public class EnumsGenerator extends AbstractMojo{

    @Parameter( property = "enums.outputEnumsFile", defaultValue = "src/main/resources/static/js/structures/Enums.js" )
    public String outputFile;


    @Parameter( property = "enums.jsNameSpace", defaultValue = "GameMechanic" )
    public String jsNameSpace;
    @Parameter
    String[] packagesName;
    @Parameter
    String[] enumsName;

    @Parameter( defaultValue = "${project}", readonly = true, required = true )
    MavenProject project;

    private Enum<?>[] getValuesFromClass(Class<? extends Enum> clazz ) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        try {
            // The static values() method that every enum type has takes no arguments and returns
            // the constants in declaration order; any reflective failure is logged as a warning
            // and then rethrown.
            Method valuesMethod = clazz.getMethod("values", (Class<?>[]) null);
            Object values = valuesMethod.invoke(null, (Object[]) null);
            return (Enum<?>[]) values;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
            Logger.getLogger(this.getClass().getName()).warning(ex.toString());
            throw ex;
        }
    }

    private String getJavascriptEnumFromClass(Class<? extends Enum> clazz) throws IllegalAccessException, InvocationTargetException {

        // A non-enum type, such as a named class that is not an enum, produces an empty string
        // after a printed stack trace instead of stopping the goal.
        if( !clazz.isEnum() ){
            try {
                throw new IllegalArgumentException(clazz.getName() + " is not a enum!");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return "";
            }
        }

        String result = System.lineSeparator() + jsNameSpace + "." + clazz.getSimpleName() + " = {";

        try {
            for (Enum value : getValuesFromClass(clazz)) {
                // Each constant maps to its own toString() text, e.g. a constant RED becomes
                // RED:"RED",; an overridden toString() changes the value, the key stays name().
                result += value.name() + ":\"" + value + "\",";
            }

        } catch (NoSuchMethodException e) {
            // If values() cannot be found, the literal is still closed below, giving an empty
            // object such as GameMechanic.Color = {};.
            e.printStackTrace();
        }
        // With constants RED and GREEN under GameMechanic the text becomes GameMechanic.Color =
        // {RED:"RED",GREEN:"GREEN",}; with a trailing comma before the brace.
        result += "};";
        return result;
    }

    private String getJavascriptEnumFromClass(String className){
        try {
            // The unchecked cast accepts any loaded class, so a name that is not an enum reaches
            // the isEnum check instead of failing here.
            return getJavascriptEnumFromClass((Class<? extends Enum>) Class.forName(className, true, ClassLoaderUtils.getClassLoader(project)));
        } catch (ClassNotFoundException | MojoExecutionException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return "";
        }
    }

    private Set<Class<? extends Enum>> getEnumsFromPackages(String packageName){
        Reflections reflections = null;
        try {
            reflections = new Reflections(packageName, ClassLoaderUtils.getClassLoader(project), new SubTypesScanner(false));
        } catch (MojoExecutionException e) {
            e.printStackTrace();
            throw new IllegalStateException(e.getMessage(), e);
        }
        // If the class loader cannot be obtained, the goal stops with its cause, not with a
        // NullPointerException rather than skipping the package.
        return reflections.getSubTypesOf(( Enum.class));
    }

    private String getJavascriptEnumFromPackage(String packageName){
        String scriptString=getHeader();

        for(Class<? extends Enum> clazz : getEnumsFromPackages(packageName)){
            try {
                scriptString += getJavascriptEnumFromClass(clazz);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                // One failing enum is skipped, keeping the header and any enums
                // already appended.
            }
        }

        return scriptString;
    }

    private String getHeader(){
        // Unlike the class generator's header, this one has no trailing line separator; each enum
        // literal begins with one, so the literals still start on their own lines.
        String result= "var ";
        result+=jsNameSpace;
        result+="=";
        result+=jsNameSpace;
        result+= "||{};";
        return result;
    }

    @Override
    public void execute() throws MojoExecutionException {
        String[] result={""};
        if(enumsName==null)
            enumsName=new String[]{} ;
        if(packagesName==null)
            packagesName=new String[]{} ;
        // Named enums alone still need the namespace header that each package writes
        if(packagesName.length==0 && enumsName.length>0)
            result[0]=getHeader();

        // Each package adds its own header, so with two packages the header appears twice.
        Arrays.stream(packagesName).forEach(packageName -> result[0]+=getJavascriptEnumFromPackage(packageName));
        Arrays.stream(enumsName).forEach(className -> result[0] += getJavascriptEnumFromClass(className));
        // When no package or enum is configured, the empty string is still handed to the writer.
        FileUtils.writeToJsFile(outputFile,result[0]);
    }
}
