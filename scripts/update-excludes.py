#!/usr/bin/env python3
"""Finds the first-commit sources that do not compile yet and writes them as the pom's exclude list
and as README.md's list of files kept out (each with its first error). Run after `mvn generate-sources`.
Usage: scripts/update-excludes.py"""
import os, re, subprocess, tempfile, shutil
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
if not os.path.exists("target/cp.txt"):
    subprocess.run(["mvn", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt",
                    "-Dmdep.includeScope=test"], check=True, stdout=subprocess.DEVNULL)
cp = ":".join(p for p in open("target/cp.txt").read().strip().split(":") if not p.endswith(".aar")) + ":target/classes"
def java_files(d):
    return sorted(os.path.join(dp, f) for dp, _, fs in os.walk(d) for f in fs if f.endswith(".java"))
main = java_files("src/main/java")
always = java_files("stubs/src") + java_files("stubs/server/java") + java_files("target/generated-sources/r")
keep, reasons = set(main), {}
err_re = re.compile(r"^(\S+\.java):\d+: error: (.*)$")
while True:
    out = tempfile.mkdtemp()
    with tempfile.NamedTemporaryFile("w", delete=False) as f:
        f.write("\n".join(sorted(keep) + always))
    r = subprocess.run(["javac", "-J-Xmx3g", "-nowarn", "-encoding", "UTF-8", "-source", "8", "-target", "8",
                        "-Xmaxerrs", "100000", "-proc:none", "-d", out, "-cp", cp, "@" + f.name],
                       capture_output=True, text=True)
    shutil.rmtree(out); os.unlink(f.name)
    lines = r.stderr.splitlines()
    bad = {}
    for i, l in enumerate(lines):
        m = err_re.match(l)
        if m:
            p = os.path.relpath(m.group(1), root)
            msg = m.group(2)
            if i + 2 < len(lines) and lines[i + 2].strip().startswith("symbol:"):
                msg += " (" + lines[i + 2].strip() + ")"
            bad.setdefault(p, msg)
    outside = [p for p in bad if p not in keep]
    if outside:
        raise SystemExit("errors outside the first-commit sources:\n" + "\n".join(f"{p}: {bad[p]}" for p in outside))
    if not bad:
        if r.returncode != 0:
            raise SystemExit(r.stderr[-3000:])
        break
    for p, msg in bad.items():
        keep.discard(p); reasons[p] = msg
    print(f"excluded {len(bad)} more; {len(keep)} of {len(main)} compile")
left = sorted(set(main) - keep)
pre = "src/main/java/"
pom = open("pom.xml").read()
block = "".join(f"            <exclude>{p[len(pre):]}</exclude>\n" for p in left)
pom = re.sub(r"(<!-- EXCLUDES-BEGIN -->\n).*?(\s*<!-- EXCLUDES-END -->)", lambda m: m.group(1) + block.rstrip("\n") + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
readme = open("README.md").read() if os.path.exists("README.md") else ""
lst = "".join(f"- `{p[len(pre):]}`: does not compile yet: {reasons.get(p, '?')}\n" for p in left) or "None: every first-commit source is in the build.\n"
readme = re.sub(r"(<!-- LEFT-OUT-BEGIN -->\n).*?(<!-- LEFT-OUT-END -->)", lambda m: m.group(1) + lst + m.group(2), readme, flags=re.S)
open("README.md", "w").write(readme)
print(f"{len(keep)} of {len(main)} first-commit sources compile; {len(left)} left out")
