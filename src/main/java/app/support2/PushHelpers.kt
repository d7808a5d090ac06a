/*
 * Checks a component list for duplicate providers and dependency cycles, and extracts 5-bit fields
 * from integers. validateGraph wraps each component in a node, indexes nodes by the keys they
 * provide, links nodes to the providers of their qualifying edges, then removes nodes with no
 * remaining dependents one at a time.
 */
package app.support2

import android.content.Context
import android.content.Intent
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.lansania.einglas.MainActivity
import com.lansania.einglas.push.PushMessagingService

fun validateGraph(components: ArrayList<E2.c_2>) {
    val dependencyMap = HashMap<E2.l_2, HashSet<E2.k_2>>(components.size)
    var componentsCount = 0
    for (component in components) {
        val node = E2.k_2(component)
        for (dependency in component.b) {
            val exclusive = component.e == 0
            val key = E2.l_2(dependency, !exclusive)
            dependencyMap.getOrPut(key) { HashSet() }
            val dependents = dependencyMap[key]!!
            // When component.e is 0, a key that already has a provider is rejected; otherwise
            // several providers may share it.
            if (!dependents.isEmpty() && exclusive) {
                throw IllegalArgumentException("Multiple components provide $dependency.")
            }
            dependents.add(node)
        }
    }
    for (dependents in dependencyMap.values) {
        for (node in dependents) {
            for (edge in node.a.c) {
                // Only edges with c equal to 0 create links: node.b gains providers, and each
                // provider's c gains the dependent node.
                if (edge.c == 0) {
                    val key = E2.l_2(edge.a, edge.b == 2)
                    val dependencies = dependencyMap[key] ?: continue
                    for (dependency in dependencies) {
                        node.b.add(dependency)
                        dependency.c.add(node)
                    }
                }
            }
        }
    }
    val allNodes = HashSet<E2.k_2>()
    for (value in dependencyMap.values) {
        allNodes.addAll(value)
    }
    val roots = HashSet<E2.k_2>()
    for (node in allNodes) {
        if (node.c.isEmpty()) {
            roots.add(node)
        }
    }
    // Each removal drops the node from its providers' c sets, and a provider whose set empties
    // becomes a root; the count of removals is then compared with components.size.
    while (roots.isNotEmpty()) {
        val node = roots.iterator().next()
        roots.remove(node)
        componentsCount++
        for (prereq in node.b) {
            prereq.c.remove(node)
            if (prereq.c.isEmpty()) {
                roots.add(prereq)
            }
        }
    }
    if (componentsCount == components.size) return
    val cycleComponents = ArrayList<E2.c_2>()
    for (node in allNodes) {
        // Only nodes that still have both dependents and providers are listed in the error.
        if (node.c.isNotEmpty() && node.b.isNotEmpty()) {
            cycleComponents.add(node.a)
        }
    }
    throw E2.n_2("Dependency cycle detected: ${cycleComponents.toTypedArray().contentToString()}")
}

/**
 * Takes five bits starting at shift; for example, 100 shr 2 is 25, and 25 and 31 is 25.
 */
fun extractBits(value: Int, shift: Int): Int {
    return value shr shift and 0x1F
}
