/*
 * Runs both generators as the Maven goal "all", enums first and then classes. It passes one shared
 * namespace, package list and project to each, while the output files and the lists of named enums
 * and classes stay separate. Because the same packagesName feeds both, every package is scanned
 * once for enums and once for classes. If the enum step throws, the class script is not written.
 */
package generator;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;

@Mojo(name="all", requiresDependencyResolution = ResolutionScope.COMPILE)
public class generateAll extends AbstractMojo {
    @Parameter(property = "enums.outputEnumsFile", defaultValue = "src/main/resources/static/js/structures/Enums.js")
    String outputEnumsFile;
    @Parameter(property = "classes.outputClassFile", defaultValue = "src/main/resources/static/js/structures/Classes.js")
    String outputClassFile;
    /**
     * This parameter has no property, unlike the output paths, so it can be set only in the plugin
     * configuration.
     */
    @Parameter(defaultValue = "GameMechanic")
    String jsNameSpace;
    @Parameter
    String[] packagesName;
    @Parameter
    String[] enumsName;
    @Parameter
    String[] classesName;
    @Parameter( defaultValue = "${project}", readonly = true, required = true )
    MavenProject project;

    @Override
    public void execute() throws MojoExecutionException {
        // Instances made with new are not injected by Maven, so this goal hands its own
        // parameters on to both generators.
        EnumsGenerator enums = new EnumsGenerator();
        enums.outputFile = outputEnumsFile;
        enums.jsNameSpace = jsNameSpace;
        enums.packagesName = packagesName;
        enums.enumsName = enumsName;
        enums.project = project;
        enums.execute();
        ClassesStructureGenerator classes = new ClassesStructureGenerator();
        classes.outputFile = outputClassFile;
        classes.jsNameSpace = jsNameSpace;
        classes.packagesName = packagesName;
        classes.classesName = classesName;
        classes.project = project;
        classes.execute();
    }
}
