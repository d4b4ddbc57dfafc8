/*
 * Runs the enum, class and combined goals against the compiled generator.sample package and checks
 * the written scripts as text. Each test sets the goal's fields directly and writes into a
 * temporary folder. The expected fragments assume the generated lines are separated by
 * System.lineSeparator().
 */
package generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneratorTest {
    private static final String N = System.lineSeparator();
    /**
     * Each constant maps to its own name as a string, and a comma follows every entry, the last
     * one included.
     */
    private static final String COLOR = N + "NS.Color = {RED:\"RED\",GREEN:\"GREEN\",};";
    private static final String SIZE = N + "NS.Size = {SMALL:\"SMALL\",LARGE:\"LARGE\",};";
    /**
     * The expected class output is a constructor stub plus a prototype with a blank line after the
     * brace. Each field is set to null and tagged with the simple name of its type.
     */
    private static final String ITEM = N + "NS.Item=function() {};" + N + "NS.Item.prototype={" + N
            + N + "name:null,//ExpectedType=String" + N + "count:null,//ExpectedType=int"
            + N + "color:null,//ExpectedType=Color" + N + "};";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // A project whose output folder holds the compiled classes of generator.sample
    private static MavenProject project() {
        MavenProject project = new MavenProject();
        // The relative path resolves against the working directory, so the tests must run from the
        // module root, where target/test-classes exists.
        project.getBuild().setOutputDirectory(new File("target/test-classes").getAbsolutePath());
        return project;
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
    }

    private EnumsGenerator enums(String[] packagesName, String[] enumsName) {
        EnumsGenerator mojo = new EnumsGenerator();
        // The js folder does not exist yet, so the goal must create missing parent folders before
        // writing.
        mojo.outputFile = folder.getRoot() + "/js/Enums.js";
        mojo.jsNameSpace = "NS";
        mojo.packagesName = packagesName;
        mojo.enumsName = enumsName;
        mojo.project = project();
        return mojo;
    }

    private ClassesStructureGenerator classes(String[] packagesName, String[] classesName) {
        ClassesStructureGenerator mojo = new ClassesStructureGenerator();
        mojo.outputFile = folder.getRoot() + "/js/Classes.js";
        mojo.jsNameSpace = "NS";
        mojo.packagesName = packagesName;
        mojo.classesName = classesName;
        mojo.project = project();
        return mojo;
    }

    @Test
    public void enumsGoalWritesEveryEnumOfThePackage() throws Exception {
        EnumsGenerator mojo = enums(new String[]{"generator.sample"}, null);
        mojo.execute();
        String script = read(mojo.outputFile);
        // The namespace guard must come first; COLOR and SIZE carry their own leading separator.
        assertTrue(script, script.startsWith("var NS=NS||{};"));
        assertTrue(script, script.contains(COLOR));
        assertTrue(script, script.contains(SIZE));
        // Item is a class, so the enums goal must leave it out.
        assertFalse(script, script.contains("Item"));
    }

    @Test
    public void classesGoalWritesEveryClassWithItsFields() throws Exception {
        ClassesStructureGenerator mojo = classes(new String[]{"generator.sample"}, null);
        mojo.execute();
        String script = read(mojo.outputFile);
        // Unlike the enums output, a separator follows the guard here, and ITEM adds another,
        // which leaves a blank line.
        assertTrue(script, script.startsWith("var NS=NS||{};" + N));
        assertTrue(script, script.contains(ITEM));
        assertFalse(script, script.contains("Size"));
    }

    @Test
    public void allGoalHandsItsConfigurationToBothGenerators() throws Exception {
        // One package list feeds both generators, while each keeps its own output path.
        generateAll mojo = new generateAll();
        mojo.outputEnumsFile = folder.getRoot() + "/Enums.js";
        mojo.outputClassFile = folder.getRoot() + "/Classes.js";
        mojo.jsNameSpace = "NS";
        mojo.packagesName = new String[]{"generator.sample"};
        mojo.project = project();
        mojo.execute();
        assertTrue(read(mojo.outputEnumsFile).contains(COLOR));
        assertTrue(read(mojo.outputClassFile).contains(ITEM));
    }

    @Test
    public void namedEntriesThatAreNoClassOrNoEnumAreSkipped() throws Exception {
        // No packages are set, so only the listed names are considered.
        EnumsGenerator enums = enums(null, new String[]{"generator.sample.Missing", "generator.sample.Item", "generator.sample.Size"});
        enums.execute();
        // Missing is not on the classpath and Item is not an enum, so the file holds exactly the
        // guard followed by Size.
        assertEquals("var NS=NS||{};" + SIZE, read(enums.outputFile));

        ClassesStructureGenerator classes = classes(null, new String[]{"generator.sample.Missing", "generator.sample.Item"});
        classes.execute();
        // Missing is skipped, and only Item follows the guard and its extra separator.
        assertEquals("var NS=NS||{};" + N + ITEM, read(classes.outputFile));
    }

    @Test(expected = MojoExecutionException.class)
    public void aFailedWriteStopsTheGoal() throws Exception {
        EnumsGenerator mojo = enums(new String[]{"generator.sample"}, null);
        // The output's parent is an existing regular file, so creating the folders fails and the
        // goal must throw.
        mojo.outputFile = folder.newFile("taken").getPath() + "/Enums.js";
        mojo.execute();
    }
}
