/*
 * Reads a group id, a data-source mode and a driver class name from the command line, then prints
 * a persistence XML and a JDBC properties text to standard output.
 */
import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.AppCustomPersistenceJpaXmlTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.JdbcPropertiesTextGenerator;

/**
 * Exemple: escriu per la sortida estàndard els dos arxius generats.
 * Ús: GeneratePersistenceFiles groupId h2|jndi|jdbc driverClassName
 */
public class GeneratePersistenceFiles {

    public static void main(String[] args) {
        // Exactly three arguments are needed because each generator reads its own positions.
        if (args.length != 3) {
            System.err.println("Usage: GeneratePersistenceFiles groupId h2|jndi|jdbc driverClassName");
            System.exit(2);
        }
        GeneratorInterface persistenceXml = new AppCustomPersistenceJpaXmlTextGenerator();
        GeneratorInterface jdbcProperties = new JdbcPropertiesTextGenerator();
        // The mode becomes two flags, so an unrecognised mode sets both false, which the tests
        // show selects the DBCP data source.
        System.out.println(persistenceXml.generate("h2".equals(args[1]), "jndi".equals(args[1]), args[0]));
        System.out.println(jdbcProperties.generate(args[2]));
    }
}
