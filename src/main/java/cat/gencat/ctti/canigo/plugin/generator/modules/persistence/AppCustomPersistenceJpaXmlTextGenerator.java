/*
 * Builds the text of a Spring XML beans file for a JPA persistence setup by joining fixed text
 * blocks in a set order. The blocks cover a JPA repositories element, a Hibernate vendor adapter,
 * transaction advice and the closing tag. The caller's group id is spliced into the repository
 * base package. Exactly one of three dataSource definitions is picked from two flags: embedded H2,
 * a JNDI lookup, or a pooled JDBC source. Every block is built from NL when the instance is
 * constructed, so the line separator is fixed per instance.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

/**
 * Classe utilitzada per a la generació de codi fent referencia a una plantilla.
 */
public class AppCustomPersistenceJpaXmlTextGenerator implements
        GeneratorInterface {

    /**
     * Separador de línia indicat a create(); null si no s'ha indicat cap.
     */
    protected static String nl;

    /**
     * Passes the separator to the field initializers through the static nl, then sets nl back to
     * null so that a later plain constructor call falls back to the system separator. The method
     * is synchronized so that two concurrent callers cannot see each other's separator while an
     * instance is being built.
     */
    public static synchronized AppCustomPersistenceJpaXmlTextGenerator create(String lineSeparator) {
        nl = lineSeparator;
        AppCustomPersistenceJpaXmlTextGenerator result = new AppCustomPersistenceJpaXmlTextGenerator();
        nl = null;
        return result;
    }

    /**
     * Evaluated once per instance from the static nl as it stands at construction time. It must
     * stay declared above the TEXT_ fields, because their initializers read it and run in
     * declaration order.
     */
    public final String NL = nl == null ? (System.getProperties()
            .getProperty("line.separator")) : nl;
    /**
     * Ends just after the opening quote of base-package, so the group id appended next becomes the
     * start of the package name.
     */
    protected final String TEXT_1 = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"
    		+NL+"<beans xmlns=\"http://www.springframework.org/schema/beans\""
    		+NL+"\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
    		+NL+"\txmlns:aop=\"http://www.springframework.org/schema/aop\""
    		+NL+"\txmlns:p=\"http://www.springframework.org/schema/p\""
    		+NL+"\txmlns:tx=\"http://www.springframework.org/schema/tx\""
    		+NL+"\txmlns:jdbc=\"http://www.springframework.org/schema/jdbc\""
    		+NL+"\txmlns:jpa=\"http://www.springframework.org/schema/data/jpa\""
    		+NL+"\txsi:schemaLocation=\"http://www.springframework.org/schema/beans "
    		+NL+"           http://www.springframework.org/schema/beans/spring-beans-4.3.xsd"
    		+NL+"           http://www.springframework.org/schema/tx "
    		+NL+"           http://www.springframework.org/schema/tx/spring-tx-4.3.xsd"
    		+NL+"           http://www.springframework.org/schema/jdbc "
    		+NL+"           http://www.springframework.org/schema/jdbc/spring-jdbc-4.3.xsd"
    		+NL+"           http://www.springframework.org/schema/data/jpa "
    		+NL+"           http://www.springframework.org/schema/data/jpa/spring-jpa.xsd"
    		+NL+"           http://www.springframework.org/schema/aop "
    		+NL+"           http://www.springframework.org/schema/aop/spring-aop-4.3.xsd\">"
    		+NL+""
    		+NL+"\t<aop:aspectj-autoproxy/>"
    		+NL+"\t"
    		+NL+"\t<jpa:repositories base-package=\"";
    /**
     * Starts with the suffix that completes base-package and closes the attribute; for group id
     * "cat.example" the result is base-package="cat.example.repository".
     */
    protected final String TEXT_2 = ".repository\" base-class=\"cat.gencat.ctti.canigo.arch.persistence.jpa.repository.impl.JPAGenericRepositoryImpl\"/>"
            +NL+""
    		+NL+"\t<bean id=\"jpaVendorAdapter\" class=\"org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter\">"
    		+NL+"\t\t<description>"
    		+NL+"\t\t\tFem servir Hibernate com a motor de persist\ufffdncia per sota de JPA."
    		+NL+"\t\t</description>"
    		+NL+"\t\t<property name=\"showSql\" value=\"${persistence.showSQL:true}\" />"
    		+NL+"\t\t<property name=\"generateDdl\" value=\"${persistence.generateDdl:false}\" />"
    		+NL+"\t\t<property name=\"database\" value=\"${persistence.database:H2}\" />"
    		+NL+"\t\t<property name=\"databasePlatform\" value=\"${persistence.dialect:org.hibernate.dialect.H2Dialect}\" />"
    		+NL+"\t</bean>"
    		+NL+"\t"
    		+NL+"\t<!-- "
    		+NL+"\t\tInformem el tipus de transaccionalitat dels diferents m\ufffdtodes del dao."
    		+NL+"\t\tAquesta transaccionalitat hauria d'estar definida a nivell de BO."
    		+NL+"\t\tNo es necessari que s'informi aquesta transaccionalitat via XML, es pot"
    		+NL+"\t\tmarcar com a annotaci\ufffd."
    		+NL+"\t\tExemple:"
    		+NL+"\t\t\t"
    		+NL+"\t\t\t"
    		+NL+"\t\t\t@Transactional(readOnly = true)"
    		+NL+"\t\t\tpublic class DefaultFooService implements FooService {"
    		+NL+"\t\t\t"
    		+NL+"\t\t\t    public Foo getFoo(String fooName) {"
    		+NL+"\t\t\t        // do something"
    		+NL+"\t\t\t    }"
    		+NL+"\t\t\t"
    		+NL+"\t\t\t    // these settings have precedence for this method"
    		+NL+"\t\t\t    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)"
    		+NL+"\t\t\t    public void updateFoo(Foo foo) {"
    		+NL+"\t\t\t        // do something"
    		+NL+"\t\t\t    }"
    		+NL+"\t\t\t}"
    		+NL+"\t -->"
    		+NL+"\t<tx:advice id=\"txAdvice\">"
    		+NL+"\t\t<tx:attributes>"
    		+NL+"\t\t\t<tx:method name=\"get*\"\t\tpropagation=\"REQUIRED\" read-only=\"true\" />"
    		+NL+"\t\t\t<tx:method name=\"filter*\"\tpropagation=\"REQUIRED\" read-only=\"true\" />"
    		+NL+"\t\t\t<tx:method name=\"find*\"\t\tpropagation=\"REQUIRED\" read-only=\"true\" />"
    		+NL+"\t\t\t<tx:method name=\"load*\"\t\tpropagation=\"SUPPORTS\" read-only=\"true\" />"
    		+NL+"\t\t\t<tx:method name=\"save*\"\t\tpropagation=\"REQUIRED\" />"
    		+NL+"\t\t\t<tx:method name=\"update*\"\tpropagation=\"REQUIRED\" />"
    		+NL+"\t\t\t<tx:method name=\"delete*\"\tpropagation=\"REQUIRED\" />"
    		+NL+"\t\t\t<tx:method name=\"insert*\"\tpropagation=\"REQUIRED\" />"
    		+NL+"\t\t</tx:attributes>"
    		+NL+"\t</tx:advice>"
    		+NL+"\t"
    		+NL+"\t";
    /**
     * Embedded H2 dataSource that runs the auth and app schema and data scripts from the
     * classpath; used whenever isH2 is true.
     */
    protected final String TEXT_3 = NL+"\t<jdbc:embedded-database id=\"dataSource\" type=\"H2\">"
    		+NL+"\t\t<jdbc:script location=\"classpath:scripts/db-auth-h2db-schema.sql\"/>"
    		+NL+"\t\t<jdbc:script location=\"classpath:scripts/db-auth-h2db-data.sql\"/>"
    		+NL+"\t\t<jdbc:script location=\"classpath:scripts/db-app-h2db-schema.sql\"/>"
    		+NL+"\t\t<jdbc:script location=\"classpath:scripts/db-app-h2db-data.sql\"/>"
    		+NL+"\t</jdbc:embedded-database>"
    		+NL+"\t";
    /**
     * dataSource looked up through JNDI, with the name coming from the jndi.name property; used
     * only when isH2 is false and isJNDI is true.
     */
    protected final String TEXT_4 = NL+"\t<bean id=\"dataSource\" class=\"org.springframework.jndi.JndiObjectFactoryBean\">"
    		+NL+"\t  <property name=\"jndiName\" value=\"${jndi.name}\"/>"
    		+NL+"\t  <property name=\"lookupOnStartup\" value=\"${jndi.lookupOnStartup:true}\"/>"
    		+NL+"\t  <property name=\"cache\" value=\"${jndi.cache:true}\"/>"
    		+NL+"\t  <property name=\"proxyInterface\" value=\"javax.sql.DataSource\"/>"
    		+NL+"\t</bean>"
    		+NL+"\t";
    /**
     * Pooled JDBC dataSource whose driver, URL and credentials come from the jdbc.* properties;
     * used when both flags are false.
     */
    protected final String TEXT_5 = NL+"\t<bean id=\"dataSource\" class=\"org.apache.commons.dbcp.BasicDataSource\" destroy-method=\"close\">"
    		+NL+"        <property name=\"driverClassName\" value=\"${jdbc.driverClassName}\"/>"
    		+NL+"        <property name=\"url\" value=\"${jdbc.url}\"/>"
    		+NL+"        <property name=\"username\" value=\"${jdbc.username}\"/>"
    		+NL+"        <property name=\"password\" value=\"${jdbc.password}\"/>"
    		+NL+"\t</bean>"
    		+NL+"\t";
    /**
     * Closes the beans element after the chosen dataSource block.
     */
    protected final String TEXT_6 = NL+NL+"</beans>";

    /**
     *  Mètode generate. 
     * @param args array d'objectes: isH2 (Boolean), isJNDI (Boolean), groupId (String)
     * @return una string amb el contingut de l'arxiu a persistir
     */
    @Override
    public String generate(Object... args) {
        StringBuffer stringBuffer = new StringBuffer();
        // Arguments are positional: fewer than three throws ArrayIndexOutOfBoundsException, and
        // wrong types throw ClassCastException.
        Boolean isH2 = (Boolean)args[0];
        Boolean isJNDI = (Boolean)args[1];
        String groupId = (String)args[2];
        
        stringBuffer.append(TEXT_1);
        stringBuffer.append(groupId);
        stringBuffer.append(TEXT_2);
        // H2 takes precedence, so with both flags true the JNDI block is ignored; a null flag
        // throws NullPointerException when it is unboxed here.
        if (isH2){
        	stringBuffer.append(TEXT_3);
        }else if(isJNDI){
        	stringBuffer.append(TEXT_4);
        }else{
        	stringBuffer.append(TEXT_5);
        }
        // Appended on every branch, so the document is always closed whichever dataSource was
        // chosen.
        stringBuffer.append(TEXT_6);
        return stringBuffer.toString();
    }
}
