package com.cisco.cp.engine.ruleengine.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectOutputStream;
import java.io.Reader;

import org.drools.compiler.PackageBuilder;

/**
 * Build step: compiles every rule file (.drl) under the given directories into the compiled
 * rule package (.dat, a serialized org.drools.rule.Package) beside it, the form in which
 * CPRuleUtil loads rule packages. A file with errors is reported and gets no .dat.
 *
 * Usage: CPRulePackageCompiler dir...
 */
public final class CPRulePackageCompiler {

    private CPRulePackageCompiler() {
    }

    public static void main(String[] args) throws Exception {
        int failed = 0;
        for (String dir : args) {
            failed += compileAll(new File(dir));
        }
        if (failed > 0) {
            // Thrown, not System.exit: the build runs this in Maven's own JVM (exec:java).
            throw new IllegalStateException(failed + " rule file(s) failed to compile");
        }
    }

    private static int compileAll(File file) throws Exception {
        int failed = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                failed += compileAll(f);
            }
        } else if (file.getName().endsWith(".drl") && !compile(file)) {
            failed++;
        }
        return failed;
    }

    private static boolean compile(File drl) throws Exception {
        PackageBuilder builder = new PackageBuilder();
        Reader reader = new FileReader(drl);
        try {
            builder.addPackageFromDrl(reader);
        } finally {
            reader.close();
        }
        if (builder.hasErrors()) {
            System.err.println("Rule file " + drl + ": " + builder.getErrors());
            return false;
        }
        org.drools.rule.Package rulePackage = builder.getPackage();
        String name = drl.getName();
        File dat = new File(drl.getParentFile(), name.substring(0, name.length() - 4) + ".dat");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(dat));
        try {
            rulePackage.writeExternal(out);
        } finally {
            out.close();
        }
        System.out.println("Compiled " + drl + " -> " + dat.getName());
        return true;
    }
}
