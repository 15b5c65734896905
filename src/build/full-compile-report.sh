#!/bin/bash
# Compiles all of src/main/java with no exclude list (mvn -Pfull) and prints how many errors it has, file by file.
# It reports and never fails: the count is the knot's progress figure.
cd "$(dirname "$0")/../.."
log=target/full-compile.log
mkdir -p target
mvn -B -Pfull -DskipTests compile > "$log" 2>&1 && { echo "full compile: passes"; exit 0; }
# kotlinc prints each error as "f.kt: (l, c) msg" and again as "f.kt:[l,c] msg"; javac as "f.java:[l,c] msg"
errors=$(grep -oE 'staged-src/[^:]+\.(kt|java):? ?[[(][0-9]+, ?[0-9]+' "$log" | tr -d ' ' | tr '(' '[' | sort -u)
stage=kotlinc; grep -q 'kotlin-maven-plugin.*Compilation failure' "$log" || stage=javac
echo "full compile: $(echo -n "$errors" | grep -c . ) errors in $(echo "$errors" | cut -d: -f1 | sort -u | grep -c .) files, at the $stage stage (kotlinc runs first; its errors hide javac's)"
echo "$errors" | cut -d: -f1 | sed 's#staged-src/##' | sort | uniq -c | sort -rn
exit 0
