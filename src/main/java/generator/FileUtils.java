/*
 * Writes generated script text to a file as UTF-8, creating any missing parent folders first and
 * turning an I/O failure into a goal failure.
 */
package generator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.maven.plugin.MojoExecutionException;

public class FileUtils {
    // Writes the script to outputFile, making its missing parent folders
    public static void writeToJsFile(String outputFile, String content) throws MojoExecutionException {
        try {
            Path path = Paths.get(outputFile).toAbsolutePath();
            // Folders that already exist are accepted, but the call fails if a part of the path is
            // a regular file.
            Files.createDirectories(path.getParent());
            // With no open options, the file is created or truncated, so a rerun replaces earlier
            // output.
            Files.write(path, content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new MojoExecutionException("Cannot write " + outputFile, e);
        }
    }
}
