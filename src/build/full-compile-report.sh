#!/bin/bash
# Compiles all of src/main/java with no exclude list (mvn -Pfull) and prints how many errors it has, file by file.
# It reports and never fails: the count is the knot's progress figure.
cd "$(dirname "$0")/../.."
log=target/full-compile.log
mkdir -p target
mvn -B -Pfull -DskipTests compile > "$log" 2>&1 && { echo "full compile: passes"; exit 0; }
errors=$(grep -E '^\[ERROR\] .*target/staged-src/.*\.(kt|java)' "$log" || true)
echo "full compile: $(echo -n "$errors" | grep -c . || true) errors in $(echo "$errors" | grep -oE 'staged-src/[^:]+' | sort -u | grep -c . || true) files (a first stage's errors hide the next's: kotlinc runs before javac)"
echo "$errors" | grep -oE 'staged-src/[^:]+' | sed 's#staged-src/##' | sort | uniq -c | sort -rn | head -60
exit 0
