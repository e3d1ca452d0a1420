#!/usr/bin/env python3
"""Dev-time tool (not part of the build): computes the full transitive closure of AndroidX/Google AAR
dependencies the way Gradle would (highest version wins, type taken from the target POM's packaging when
the referencing POM omits <type>), and prints a flat <dependency> list for pom.xml where every
androidx/material entry carries a wildcard exclusion (so Maven never walks the Gradle-written POMs itself).
Non-Android jars reached from those POMs are printed without exclusions (Maven resolves them normally).

usage: flatten_deps.py roots.txt > deps.xml
roots.txt lines:  group:artifact:version[:type][:scope]     (# comments allowed)
POMs are read from ~/.m2; missing ones are fetched with `mvn dependency:get` (POM only).
"""
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

M2 = os.path.expanduser("~/.m2/repository")
CACHE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "target", "pomcache")
NS = "{http://maven.apache.org/POM/4.0.0}"

# versions of these come from kotlin-bom / kotlinx-coroutines-bom imported in the pom
BOM_MANAGED = {"org.jetbrains.kotlin", "org.jetbrains.kotlinx"}
DROP = {("org.jetbrains.kotlin", "kotlin-stdlib-common")}

FLAT_PREFIXES = ("androidx.", "com.google.android.material", "com.github.bumptech.glide",
                 "com.google.dagger", "com.jakewharton.timber", "com.arkivanov.",
                 "jp.wasabeef", "me.zhanghai")

def flat_group(g):
    return g.startswith(FLAT_PREFIXES)

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((1, int(p), ""))
        else: out.append((0, 0, p))  # qualifiers (alpha/beta/rc) sort below numbers
    return out

def pom_text(g, a, v):
    rel = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
    for base in (M2, CACHE):
        p = os.path.join(base, rel)
        if os.path.exists(p): return open(p, encoding="utf-8").read()
    # let Maven fetch the POM alone into ~/.m2 (no transitive walk)
    subprocess.run(["mvn", "-q", "-B", "dependency:get", "-Dtransitive=false",
                    f"-Dartifact={g}:{a}:{v}:pom"], capture_output=True)
    p = os.path.join(M2, rel)
    if os.path.exists(p): return open(p, encoding="utf-8").read()
    sys.stderr.write(f"WARN cannot fetch POM {g}:{a}:{v}\n"); return None

def parse(g, a, v):
    t = pom_text(g, a, v)
    if t is None: return None, []
    root = ET.fromstring(t)
    packaging = (root.findtext(f"{NS}packaging") or "jar").strip()
    props = {"project.version": v, "pom.version": v, "project.groupId": g}
    pe = root.find(f"{NS}properties")
    if pe is not None:
        for c in pe: props[c.tag.replace(NS, "")] = (c.text or "").strip()
    def sub(s):
        return re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    deps = []
    de = root.find(f"{NS}dependencies")
    if de is not None:
        for d in de.findall(f"{NS}dependency"):
            dg = sub(d.findtext(f"{NS}groupId")); da = sub(d.findtext(f"{NS}artifactId"))
            dv = sub(d.findtext(f"{NS}version") or "")
            dt = d.findtext(f"{NS}type"); ds = (d.findtext(f"{NS}scope") or "compile").strip()
            opt = (d.findtext(f"{NS}optional") or "false").strip() == "true"
            if ds in ("test", "provided", "system") or opt or not dv: continue
            m = re.match(r"^\[([^,\]]+)\]$", dv)
            if m: dv = m.group(1)
            elif dv.startswith("[") or dv.startswith("("):
                dv = re.sub(r"[\[\]()]", "", dv).split(",")[0]
            deps.append((dg, da, dv, dt.strip() if dt else None))
    return packaging, deps

def main():
    roots = []
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if not line: continue
        p = line.split(":")
        g, a, v = p[0], p[1], p[2]
        t = p[3] if len(p) > 3 and p[3] else None
        s = p[4] if len(p) > 4 else "compile"
        roots.append((g, a, v, t, s))
    best = {}      # (g,a) -> version
    types = {}     # (g,a) -> type
    scope = {}     # (g,a) -> 'compile' | 'test'
    forced = {}    # roots keep their version
    for g, a, v, t, s in roots: forced[(g, a)] = v
    changed = True
    while changed:
        changed = False
        # BFS from roots with current best versions
        seen = set()
        queue = [(g, a, v, t, s) for g, a, v, t, s in roots]
        while queue:
            g, a, v, t, s = queue.pop(0)
            k = (g, a)
            if k in forced: v = forced[k]
            if k not in best or (k not in forced and vkey(v) > vkey(best[k])):
                if best.get(k) != v: changed = True
                best[k] = v
            v = best[k]
            if s == "compile" or k not in scope: scope[k] = "compile" if s == "compile" else scope.get(k, "test")
            if (k, s) in seen: continue
            seen.add((k, s))
            if t and k not in types: types[k] = t
            if not flat_group(g): continue  # Maven resolves non-Android jars itself
            packaging, deps = parse(g, a, v)
            if packaging is None: continue
            types[k] = t or ("aar" if packaging == "aar" else "jar")
            for dg, da, dv, dt in deps:
                queue.append((dg, da, dv, dt, s))
    for k in sorted(best, key=lambda k: (scope[k] != "compile", not flat_group(k[0]), k)):
        g, a = k; v = best[k]
        t = types.get(k) or "jar"
        if k in DROP: continue
        ver = "" if ((g == "org.jetbrains.kotlin" or a.startswith("kotlinx-coroutines")) and k not in forced) else f"<version>{v}</version>"
        lines = [f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>{ver}"]
        if t != "jar": lines.append(f"<type>{t}</type>")
        if scope[k] == "test": lines.append("<scope>test</scope>")
        if flat_group(g): lines.append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>")
        lines.append("</dependency>")
        print("    " + "".join(lines))

main()
