/*
 * Builds a class loader over a Maven project's compile classpath, so that plugin code can load the
 * project's compiled classes by name.
 */
package generator;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.apache.maven.artifact.DependencyResolutionRequiredException;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;

public class ClassLoaderUtils {
    // A loader over the project's compile classpath: its output folder and its dependencies
    public static ClassLoader getClassLoader(MavenProject project) throws MojoExecutionException {
        try {
            List<String> elements = project.getCompileClasspathElements();
            URL[] urls = new URL[elements.size()];
            // Each element is a file path, and File.toURI turns it into a file URL. An existing
            // directory gets a trailing slash, so URLClassLoader reads it as a folder rather than
            // a jar.
            for (int i = 0; i < urls.length; i++)
                urls[i] = new File(elements.get(i)).toURI().toURL();
            // With the plugin's own loader as parent, the usual parent-first delegation finds
            // classes the plugin already sees there before the project's URLs.
            return new URLClassLoader(urls, ClassLoaderUtils.class.getClassLoader());
        } catch (DependencyResolutionRequiredException | MalformedURLException e) {
            // Both failures are rethrown as MojoExecutionException, so Maven reports the goal as
            // failed.
            throw new MojoExecutionException("Cannot read the classpath of " + project.getName(), e);
        }
    }
}
