package generator;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;

@Mojo(name="all")
public class generateAll extends AbstractMojo {
    @Override
    public void execute() throws MojoExecutionException {
        // Instances made with new are not injected by Maven, so their parameters, including
        // project and outputFile, stay null.
        new EnumsGenerator().execute();
        new ClassesStructureGenerator().execute();
    }
}
